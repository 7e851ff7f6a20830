/*
 * Outcomes that TestAttempt and TestQuestion carry, kept in each table's TEXT result column.
 */
package com.veldarix.einbuergerungstest.model.room.entity;

/**
 * The outcome of a test attempt or of one answer. It is stored by name, and the converters in
 * TestAttemptStore and QuestionDao depend on this order.
 */
public enum Result {
    SUCCESS,
    FAILURE,
    IN_PROGRESS,
    CANCELLED
}
