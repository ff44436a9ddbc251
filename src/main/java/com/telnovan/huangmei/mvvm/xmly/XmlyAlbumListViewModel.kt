package com.telnovan.huangmei.mvvm.xmly

class XmlyAlbumListViewModel
