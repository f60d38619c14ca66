// Plain stand-in for the Rong IM 2.x chat cloud SDK (a cloud service, not rebuilt): the content of a message.
package io.rong.imlib.model;

public abstract class MessageContent {
}
