/*
 * Contract for data stores that can discard their cached content through reset.
 */
package com.galteno.yss.common.repository;

public interface Repository {

    void reset();
}
