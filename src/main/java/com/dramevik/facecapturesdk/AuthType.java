/*
 * Names the two authentication kinds, API key or access token.
 */
package com.dramevik.facecapturesdk;

public enum AuthType {
    API_KEY,
    ACCESS_TOKEN;
}
