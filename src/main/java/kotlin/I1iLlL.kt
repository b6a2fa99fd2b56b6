/*
 * Two inline-only functions with empty bodies: they ignore their arguments and never invoke the
 * lazy message.
 */
@file:JvmName("I1iLlL")

package kotlin

import kotlin.internal.InlineOnly

@InlineOnly
public inline fun LLILi11Iili1(value: Boolean) {
}

@InlineOnly
public inline fun iLliL111iiiI(value: Boolean, lazyMessage: () -> Any) {
}
