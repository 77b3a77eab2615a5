package de.sytavia.sst.shared.lang;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;

import net.bytebuddy.ByteBuddy;
import net.bytebuddy.implementation.InvocationHandlerAdapter;
import net.bytebuddy.matcher.ElementMatchers;
import org.apache.commons.lang3.exception.ExceptionUtils;

/**
 * Creates instances of classes that are generated at run time.
 */
public class ProxyUtils {

    /**
     * Only static helpers; the constructor is package-private.
     */
    ProxyUtils() {}

    /**
     * Creates an instance of a generated subclass of the given class whose abstract methods are forwarded to a delegate.
     * The forwarding already works while the constructor runs; what the delegate throws reaches the caller unwrapped.
     *
     * @param type the class to subclass
     * @param delegate the object that receives the calls of the abstract methods
     * @param parameterTypes the parameter types of the constructor to call
     * @param args the arguments of the constructor to call
     * @return the new instance
     */
    public static Object generateDynamicWrapper(Class<?> type, Object delegate, Class<?>[] parameterTypes, Object[] args) {
        // Only abstract methods reach this handler; concrete methods keep the superclass code.
        InvocationHandler handler = (proxy, method, methodArgs) -> {
            try {
                // Method belongs to type or its supertypes, so the delegate must be an instance of
                // the method's declaring type, or invoke throws IllegalArgumentException.
                return method.invoke(delegate, methodArgs);
            } catch (InvocationTargetException e) {
                // Unwraps the reflection wrapper so the caller sees the delegate's own exception.
                throw e.getCause();
            }
        };
        // The handler is bound to a static field of the generated class, so it is set before any constructor runs.
        Class<?> wrapperType = new ByteBuddy()
                .subclass(type)
                .method(ElementMatchers.isAbstract())
                .intercept(InvocationHandlerAdapter.of(handler))
                .make()
                .load(type.getClassLoader())
                .getLoaded();
        // Every call generates and loads a new class into the type's class loader; nothing is
        // cached.
        try {
            // getConstructor finds only public constructors whose parameter types match exactly.
            return wrapperType.getConstructor(parameterTypes).newInstance(args);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is rethrown unwrapped; the type argument only
            // satisfies the throw statement.
            throw ExceptionUtils.<RuntimeException>rethrow(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Other reflective failures, such as no matching public constructor, become
            // IllegalArgumentException.
            throw new IllegalArgumentException(e);
        }
    }
}
