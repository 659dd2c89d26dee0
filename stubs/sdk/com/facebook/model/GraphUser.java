// Stand-in for the Facebook SDK's GraphUser: sign-in is not rebuilt here; see README.
package com.facebook.model;

public class GraphUser {
    private final String name;
    private final String email;

    public GraphUser(String name, String email) {
        this.name = name;
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public Object getProperty(String key) {
        return "email".equals(key) ? email : null;
    }
}
