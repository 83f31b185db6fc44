/*
 * Binds the shared GooglePlayUtil singleton to this class's lifecycle. onCreate stores the
 * instance in a static field and passes it to the util, onDestroy notifies it through onDestroy2,
 * and activity results go to the util first. onPause and onResume only call the parent.
 */
package com.cyrinix.g1.googlezzsg;

import android.content.Intent;
import android.os.Bundle;

import com.cyrinix.g1.channel.GooglePlayUtil;

public class g1 extends com.cyrinix.g1.g1 {
    private static g1 sContext;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        sContext = this;
        
        GooglePlayUtil.sharedUtil().onCreate(this);
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        
        GooglePlayUtil.sharedUtil().onDestroy2();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The parent handler runs only when the util returns true; on false the result never
        // reaches super.
        if (GooglePlayUtil.sharedUtil().onActivityResult(requestCode, resultCode, data))
            super.onActivityResult(requestCode, resultCode, data);
    }
}
