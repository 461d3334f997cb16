package com.lorlebex.sdk.upload;

/**
 * {@link QuotaExceededException} exception will be thrown if the service responds with msg_402
 */
class QuotaExceededException extends Exception{

}
