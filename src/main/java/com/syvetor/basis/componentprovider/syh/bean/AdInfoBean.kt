/*
 * A mutable holder for one ad's source, identifiers, price, text and extra JSON, with every field
 * null by default except price, which starts at 0.0.
 */
package com.syvetor.basis.componentprovider.syh.bean

import org.json.JSONObject

class AdInfoBean{
    var sourceType: AInfoAdSourceType ?=null
    var appId: String?=null
    var adSlotId: String ?= null
    var adUnitId: String ?= null
    var price:Double = 0.0
    var adNetwork: String ?= null
    var adTitle: String ?= null
    var description: String ?= null
    var placement: String ?= null
    var extras: JSONObject? = null
}
