// Stand-in for a library internal: a GMS measurement phenotype flag, as the flag-factory
// leftover in app/tv/handlers/CatalogPageCallback builds it.
// Only the members the remaining leftover code calls.
package measurement;

public final class PhenotypeFlag {
    public static final Object g = new Object();

    public final Object factory;
    public final String name;
    public final Object defaultValue;
    public final int type;

    public PhenotypeFlag(Object factory, String name, Object defaultValue, int type) {
        this.factory = factory;
        this.name = name;
        this.defaultValue = defaultValue;
        this.type = type;
    }
}
