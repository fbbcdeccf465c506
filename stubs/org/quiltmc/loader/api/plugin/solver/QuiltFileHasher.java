// Stand-in for Quilt Loader's QuiltFileHasher; the stand-in loader caches nothing, so it hashes nothing.
package org.quiltmc.loader.api.plugin.solver;

public interface QuiltFileHasher {
}
