/*
 * Declares an empty generic class with no fields or behavior.
 */
package com.fenvolin.basemodule.network

class PageResponse<T> constructor() {
}
