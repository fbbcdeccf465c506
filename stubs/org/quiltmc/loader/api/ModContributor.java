// Stand-in for Quilt Loader's ModContributor; the stand-in loader reads no such data, so it is a plain type.
package org.quiltmc.loader.api;

public interface ModContributor {
}
