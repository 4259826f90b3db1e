// Stand-in for the tdcs module's service factory: a new instance of the class asked for.
package kd.tdc.tdcs.bussiness;

public final class ServiceFactory {

    private ServiceFactory() {
    }

    public static <T> T getServiceNoNeedRegister(Class<T> type) {
        try {
            return type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
