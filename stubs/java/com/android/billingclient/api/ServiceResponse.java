// Stand-in for the billing library's service response.
package com.android.billingclient.api;

public class ServiceResponse {
}
