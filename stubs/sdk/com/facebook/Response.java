// Stand-in for the Facebook SDK's Response: sign-in is not rebuilt here; see README.
package com.facebook;

public class Response {
}
