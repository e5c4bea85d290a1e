package com.hwangjr.proguard;

public final class R {
}
