package com.telnovan.huangmei.mvvm.search
