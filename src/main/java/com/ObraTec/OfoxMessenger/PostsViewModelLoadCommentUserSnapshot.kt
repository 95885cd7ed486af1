/*
 * Fetches, once, the users entry named by the comment's user_id field, and suspends until the
 * snapshot arrives.
 */
package com.ObraTec.OfoxMessenger

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.tasks.await

suspend fun loadCommentUserSnapshot(commentFields: Map<String, Any?>): DataSnapshot = FirebaseDatabase.getInstance()
                                    .getReference("users/${commentFields["user_id"]}")
                                    .get()
                                    .await()
