/*
 * Holds the common reply fields, a message and a status code; only status 200 counts as success.
 */
package com.selvoto.common.bean;

public class BaseModel {


    public String message;

    public int status;

    public boolean isSuccess() {
        return status == 200;
    }


}
