package app.startup;

/**
 * Must match the app's resource table, since getString throws for an ID it cannot find.
 */
public abstract class StartupResIds {
    // String resource whose value marks an initializer entry in the provider metadata.
    public static int androidx_startup = 2132017280;
}
