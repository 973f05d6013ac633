// Stand-in for the Facebook Audience Network SDK's AdError: the error handed to onError.
package com.facebook.ads;

public class AdError {
}
