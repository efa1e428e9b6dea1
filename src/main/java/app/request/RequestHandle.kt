package app.request

/** Marks what a caller holds on to for a request that was started. */
interface RequestHandle
