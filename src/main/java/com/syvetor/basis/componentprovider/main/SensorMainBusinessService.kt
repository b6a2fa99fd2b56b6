package com.syvetor.basis.componentprovider.main

/**
 * 带计步传感器的主业务服务的基类
 */
abstract class SensorMainBusinessService : IMainBusinessService
