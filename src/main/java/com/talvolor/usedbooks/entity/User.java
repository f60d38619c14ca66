/*
 * Holds a token, a city and a boolean flag as plain mutable state; BookCityFragment sends the
 * shared application user's token and city in its catalog request.
 */
package com.talvolor.usedbooks.entity;

public class User {

    private String Token;
    private String city;
    private boolean isKnow;

    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public boolean isKnow() {
        return isKnow;
    }

    public void setKnow(boolean know) {
        isKnow = know;
    }
}
