package com.sun.jna.win32;

import com.sun.jna.Callback;

/**
 * Interface fields are implicitly public static final, so DLL_FPTRS is a compile-time constant of
 * 16.
 */
public interface DLLCallback extends Callback {
    int DLL_FPTRS = 16;
}
