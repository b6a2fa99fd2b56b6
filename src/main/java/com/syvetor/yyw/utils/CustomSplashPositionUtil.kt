/*
 * Holds string settings for splash placement in one lazily created shared instance. Each setter
 * stores the value before calling StringDecryptor.decrypt, so the new value is in place even if
 * that call throws.
 */
package com.syvetor.yyw.utils

import com.syvetor.vipgift.StringDecryptor
import com.syvetor.yyw.manger.AppOpenManager

class CustomSplashPositionUtil {
    /**
     * Starts empty, so readers get an empty string until something is assigned.
     */
    var splashPosition:String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }


    var splashScene:String = ""
        set(value) {
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }


    /**
     * The only property with a custom getter; its setter behaves like the others.
     */
    var splashSlot:String = ""
        get() {
            // The manager's result is not used; only the call is made before reading the slot
            AppOpenManager.getInstance().isWithinSplashInterval()
            return field
        }
        set(value){
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }


    var splashKey:String = ""
        set(value){
            field = value
            StringDecryptor.decrypt(byteArrayOf(), byteArrayOf())
            val message = StringDecryptor.decrypt(byteArrayOf(), byteArrayOf()) + value
        }



    companion object{
        /**
         * Created on first access; by lazy synchronizes by default, so concurrent first reads get
         * the same object, though the public constructor still allows separate instances.
         */
        val instance : CustomSplashPositionUtil by lazy { CustomSplashPositionUtil() }
    }
}
