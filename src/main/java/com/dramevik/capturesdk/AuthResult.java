/*
 * Holds a matcher authentication outcome as a score and an AuthenticationStatus, returned through
 * the IAuthenticationResult getters.
 */
package com.dramevik.capturesdk;

import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.AuthenticationStatus;
import com.jalravik.mph_bio_sdk.android.sdk.morpholite.results.IAuthenticationResult;

public final class AuthResult implements IAuthenticationResult {
  public long score = 0L;
  public AuthenticationStatus status = AuthenticationStatus.SUCCESS;

  /**
   * Overwrites both field initializers; a null status is stored unchecked.
   */
  public AuthResult(long score, AuthenticationStatus status) {
    this.score = score;
    this.status = status;
  }

  @Override
  public final long getScore() {
    return score;
  }

  @Override
  public final AuthenticationStatus getStatus() {
    return status;
  }
}
