/*
 * Memberless interface used as the type of ModelHolder's state.
 */
package app.model

interface ModelState
