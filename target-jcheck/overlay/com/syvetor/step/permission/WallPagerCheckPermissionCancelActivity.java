package com.syvetor.step.permission;
public class WallPagerCheckPermissionCancelActivity {
}
