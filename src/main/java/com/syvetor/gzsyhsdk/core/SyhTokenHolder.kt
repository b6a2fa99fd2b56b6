/*
 * Plain mutable holder for a nullable token, secret and label.
 */
package com.syvetor.gzsyhsdk.core

class SyhTokenHolder{
    var token :String? = null

    var secret :String ? = null

    var label : String? = null
}
