/*
 * Contract for handing an array of float values to whoever implements it.
 */
package com.example.android.dope.view.rollballview;

public interface PostValueInterface {
    void postValue(float[] f);
}
