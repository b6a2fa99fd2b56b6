package kotlinx.android.extensions

import android.view.View

interface LLILi11Iili1 {
  fun LLILi11Iili1(): View?
}
