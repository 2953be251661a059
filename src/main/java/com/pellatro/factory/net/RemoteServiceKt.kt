/*
 * Declares the Retrofit service interface that NetworkKt.remote creates proxies for.
 */
package com.pellatro.factory.net

interface RemoteServiceKt
