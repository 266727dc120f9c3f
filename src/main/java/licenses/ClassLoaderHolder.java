/*
 * Captures the class loader that loaded this class, once, at class initialization.
 */
package licenses;

public final class ClassLoaderHolder {
  public static final ClassLoader classLoader = ClassLoaderHolder.class.getClassLoader();
}
