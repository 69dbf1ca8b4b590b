package com.jalravik.mph_bio_sdk.android.sdk.morpholite.data;

import com.dramevik.capturesdk.SerializableBase;

/**
 * This class is used to define the specific options for an authentication capture. <br>
 * These options hold the threshold for comparison.
 */
public class AuthenticationOptions extends SerializableBase implements IAuthenticationOptions {

    /**
     * Comparison threshold used until setThreshold is called.
     */
    private static final long DEFAULT_THRESHOLD = 3500;

    private long threshold = DEFAULT_THRESHOLD;
    
    public AuthenticationOptions() {
    }
    
    /* (non-Javadoc)
     * @see com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions#getThreshold()
     */
    @Override
    public long getThreshold() {
        return this.threshold;
    }

	/* (non-Javadoc)
	 * @see com.jalravik.mph_bio_sdk.android.sdk.morpholite.data.IAuthenticationOptions#setThreshold(long)
	 */
    @Override
    public void setThreshold(long threshold) {
        // The value is stored as given, with no range check.
        this.threshold = threshold;
    }
}
