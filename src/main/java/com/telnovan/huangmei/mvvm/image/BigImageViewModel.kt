/*
 * Empty model object that BigImageActivity binds to its layout; it holds no state.
 */
package com.telnovan.huangmei.mvvm.image

class BigImageViewModel {


}
