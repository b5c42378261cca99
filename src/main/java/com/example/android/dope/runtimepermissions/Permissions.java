/*
 * Three possible results of checking a runtime permission.
 */
package com.example.android.dope.runtimepermissions;

enum Permissions {
    GRANTED,

    DENIED,

    NOT_FOUND
}
