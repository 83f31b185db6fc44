/*
 * Subclass of com.cyrinix.g1.g1 whose onCreate just delegates to the parent, adding nothing.
 */
package com.cyrinix.g1.googlefreezz;

import android.os.Bundle;

public class g1 extends com.cyrinix.g1.g1 {
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    
}
