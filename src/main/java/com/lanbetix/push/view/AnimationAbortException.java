package com.lanbetix.push.view;

public class AnimationAbortException extends RuntimeException
{
}
