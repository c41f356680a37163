package com.github.velvevel.square;

public final class R {

    private R() {
    }

}
