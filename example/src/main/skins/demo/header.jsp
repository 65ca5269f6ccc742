skin header for ${param.who}
