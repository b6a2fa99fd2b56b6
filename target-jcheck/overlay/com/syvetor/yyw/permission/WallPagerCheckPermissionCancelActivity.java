package com.syvetor.yyw.permission;
public class WallPagerCheckPermissionCancelActivity {
}
