package com.pelrirel.doman;

public enum OrentionParam {
    PORTRAIT,//竖屏
    LANDSCAPE,//横屏
}
