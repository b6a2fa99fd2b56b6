package com.syvetor.basis.base.dialog;
public class AnimationDialog2 {
}
