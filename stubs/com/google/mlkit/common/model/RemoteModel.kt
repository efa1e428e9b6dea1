// Stand-in for ML Kit's RemoteModel: a downloadable model named by a key.
package com.google.mlkit.common.model

open class RemoteModel(val modelName: String)
