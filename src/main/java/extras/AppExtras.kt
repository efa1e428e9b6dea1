package extras

/** Marks the application as the one that offers the app-level contracts to the modules. */
interface AppExtras
