package com.lanbetix.push.view;

public class PushDisplayException extends RuntimeException
{
}
