/*
 * Stand-in for the modified Volley the app was built with: a request could not give its
 * headers or body.
 */
package com.android.volley;

public class AuthFailureError extends VolleyError {
}
