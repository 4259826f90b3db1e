/*
 * Keeps one shared instance per service class, created on first request by the tdcs factory;
 * ConcurrentHashMap.computeIfAbsent creates it at most once, even under concurrent first calls.
 */
package kd.tdc.oatr.bussiness;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 人才盘点服务工厂：每个服务类一个共享实例
 */
public final class ServiceFactory {

    private static final Map<Class<?>, Object> SERVICES = new ConcurrentHashMap<>();

    private ServiceFactory() {
    }

    public static <T> T getService(Class<T> serviceClass) {
        return serviceClass.cast(SERVICES.computeIfAbsent(serviceClass,
                type -> kd.tdc.tdcs.bussiness.ServiceFactory.getServiceNoNeedRegister(type)));
    }
}
