/*
 * Declares an empty interface with no members in this package.
 */
package retrofit2.converter.scalars;

public interface package_info {}
