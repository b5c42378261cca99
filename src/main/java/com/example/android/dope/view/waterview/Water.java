package com.example.android.dope.view.waterview;

/**
 * One water ball of the recommendation screen; the screen only keeps a list of them.
 */
public class Water {
}
