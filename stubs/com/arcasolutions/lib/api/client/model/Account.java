/* Stand-in for the API client library: a directory account; built with a username and password to sign in. */
package com.arcasolutions.lib.api.client.model;

public class Account {
    long id;
    String username;
    String password;
    String name;

    public Account(String username, String password) {
        this.username = username;
        this.password = password;
    }

    public long getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }

    public String getName() {
        return name;
    }
}
